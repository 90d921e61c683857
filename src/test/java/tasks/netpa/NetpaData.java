package tasks.netpa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import model.SigesNetDataUtil;

/**
 * Test helper: runs statements on the academic database (netpaDS) and reads a value back.
 */
public class NetpaData {

	/** Runs one statement with the parameters. */
	public static void netpa(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** @return the first column of the first row, as text, or null */
	public static String value(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/** Inserts an individual (siges.t_individuo) with the name. */
	public static void insertIndividuo(long id, String nome) throws Exception {
		netpa("delete from siges.t_fotografias where id = ?", id);
		netpa("delete from siges.t_individuo where id_individuo = ?", id);
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (?, ?)", id, nome);
	}

	/** Deletes the individuals and their photos with ids from..to. */
	public static void deleteIndividuos(long from, long to) throws Exception {
		netpa("delete from siges.t_fotografias where id between ? and ?", from, to);
		netpa("delete from siges.t_individuo where id_individuo between ? and ?", from, to);
	}
}
