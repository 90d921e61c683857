package tasks.csenet.baselogic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The check digit of an identity card (BI) that the student's record must have: 11 minus the
 * weighted sum's remainder, with 10 and 11 written as 0.
 */
class FichaAlunoInformationProcessorTest {

	@Test
	void checkDigitBIAcceptsNineAndZeroForTenOrEleven() {
		// 00000001: sum 2, 11 - 2 = 9
		assertTrue(FichaAlunoInformationProcessor.checkDigitBI(1, 9));
		assertFalse(FichaAlunoInformationProcessor.checkDigitBI(1, 0));
		// 00000006: sum 12, remainder 1, 11 - 1 = 10
		assertTrue(FichaAlunoInformationProcessor.checkDigitBI(6, 0));
	}
}
