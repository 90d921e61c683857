package pt.bratevex.dif.dem.objects;

/**
 * Edicao da licenca com que uma aplicacao esta registada.
 */
public enum LicenseEditionType {
	STANDARD, PREMIUM
}
