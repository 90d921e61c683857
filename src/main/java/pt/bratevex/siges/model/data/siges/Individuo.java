/*
 * Maps one person row and links it to lookup rows for nationality, fiscal country, postal code,
 * birthplace and ID document type, plus the student, employee and candidate rows that point back
 * to it. Relations mirrors each link as a path object so queries can join along it; CSERules, for
 * example, left-joins tableNacionaByCdNaciona. The lookup links are lazy and not written through
 * this entity, and the three collections are inverse sides owned by the other entities.
 */
package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pt.bratevex.dif.model.dataset.AttributePath;
import pt.bratevex.siges.model.data.cse.Alunos;

/**
 * Um individuo (SIGES.T_INDIVIDUO): os dados pessoais comuns a alunos, funcionarios e candidatos.
 */
@Entity
@Table(schema = "siges", name = "t_individuo")
public class Individuo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Individuo, para as consultas.
	 */
	public static class Relations extends AttributePath {

		/**
		 * FK() passes null to start at this entity. Each method below passes path(fieldName) to
		 * the next type's Relations, so these strings must match the field names in this class.
		 */
		public Relations(String path) {
			super(path);
		}

		public TableNaciona.Relations tableNacionaByCdNaciona() {
			return new TableNaciona.Relations(path("tableNacionaByCdNaciona"));
		}

		/**
		 * Same target type as the previous method; only the field name in the path tells the two
		 * apart.
		 */
		public TableNaciona.Relations tableNacionaByCdPaisFiscal() {
			return new TableNaciona.Relations(path("tableNacionaByCdPaisFiscal"));
		}

		/**
		 * The target has a composite key, so its key fields are reached through its id() path.
		 */
		public TablePostais.Relations tablePostaisByIndividuoCodPostalFk() {
			return new TablePostais.Relations(path("tablePostaisByIndividuoCodPostalFk"));
		}

		public TableNatural.Relations tableNaturalByCdNatural() {
			return new TableNatural.Relations(path("tableNaturalByCdNatural"));
		}

		public TableTiposId.Relations tableTiposId() {
			return new TableTiposId.Relations(path("tableTiposId"));
		}

		/**
		 * Alunos comes from the cse package, and its mapping needs an individuo field for the
		 * mappedBy below.
		 */
		public Alunos.Relations alunoses() {
			return new Alunos.Relations(path("alunoses"));
		}

		public Funcionarios.Relations funcionarioses() {
			return new Funcionarios.Relations(path("funcionarioses"));
		}

		public Candidatos.Relations candidatoses() {
			return new Candidatos.Relations(path("candidatoses"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Individuo
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * Primary key; CSERules matches it with equals("idIndividuo", ...) and passes the number as a
	 * string.
	 */
	@Id
	@Column(name = "id_individuo")
	private Long idIndividuo;

	@Column(name = "nm_completo")
	private String nameCompleto;

	@Column(name = "protegido")
	private Character protegido;

	@Column(name = "identificacao")
	private String identificacao;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day on the Date is not
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dt_emis_id")
	private Date dateEmisId;

	@Temporal(TemporalType.DATE)
	@Column(name = "dt_vald_id")
	private Date dateValdId;

	@Temporal(TemporalType.DATE)
	@Column(name = "dt_nascimento")
	private Date dateNascimento;

	@Column(name = "email")
	private String email;

	/**
	 * Both nationality links point at cd_naciona in the nationality table from two different local
	 * columns, so one person can have a nationality row and a different fiscal-country row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_naciona", referencedColumnName = "cd_naciona", insertable = false, updatable = false)
	private TableNaciona tableNacionaByCdNaciona;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_pais_fiscal", referencedColumnName = "cd_naciona", insertable = false, updatable = false)
	private TableNaciona tableNacionaByCdPaisFiscal;

	/**
	 * Both columns are needed because TablePostaisId is made of cd_postal and cd_sub_pos; a postal
	 * row matches only when the whole pair matches.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_postal", referencedColumnName = "cd_postal", insertable = false, updatable = false),
			@JoinColumn(name = "cd_sub_pos", referencedColumnName = "cd_sub_pos", insertable = false, updatable = false) })
	private TablePostais tablePostaisByIndividuoCodPostalFk;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_natural", referencedColumnName = "cd_natural", insertable = false, updatable = false)
	private TableNatural tableNaturalByCdNatural;

	/**
	 * Like the other lookups it is lazy, so reading it after the session has closed can raise a
	 * lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_tipo_id", referencedColumnName = "cd_tipo_id", insertable = false, updatable = false)
	private TableTiposId tableTiposId;

	/**
	 * Inverse side: rows are linked by the individuo field of Alunos, so adding to this set writes
	 * nothing. The set starts empty rather than null.
	 */
	@OneToMany(mappedBy = "individuo")
	private Set<Alunos> alunoses = new HashSet<Alunos>(0);

	@OneToMany(mappedBy = "individuo")
	private Set<Funcionarios> funcionarioses = new HashSet<Funcionarios>(0);

	@OneToMany(mappedBy = "individuo")
	private Set<Candidatos> candidatoses = new HashSet<Candidatos>(0);

	public Individuo() {
	}

	public Long getIdIndividuo() {
		return idIndividuo;
	}

	public void setIdIndividuo(Long idIndividuo) {
		this.idIndividuo = idIndividuo;
	}

	public String getNameCompleto() {
		return nameCompleto;
	}

	public void setNameCompleto(String nameCompleto) {
		this.nameCompleto = nameCompleto;
	}

	public Character getProtegido() {
		return protegido;
	}

	public void setProtegido(Character protegido) {
		this.protegido = protegido;
	}

	public String getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	public Date getDateEmisId() {
		return dateEmisId;
	}

	public void setDateEmisId(Date dateEmisId) {
		this.dateEmisId = dateEmisId;
	}

	public Date getDateValdId() {
		return dateValdId;
	}

	public void setDateValdId(Date dateValdId) {
		this.dateValdId = dateValdId;
	}

	public Date getDateNascimento() {
		return dateNascimento;
	}

	public void setDateNascimento(Date dateNascimento) {
		this.dateNascimento = dateNascimento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public TableNaciona getTableNacionaByCdNaciona() {
		return tableNacionaByCdNaciona;
	}

	public void setTableNacionaByCdNaciona(TableNaciona tableNacionaByCdNaciona) {
		this.tableNacionaByCdNaciona = tableNacionaByCdNaciona;
	}

	public TableNaciona getTableNacionaByCdPaisFiscal() {
		return tableNacionaByCdPaisFiscal;
	}

	public void setTableNacionaByCdPaisFiscal(TableNaciona tableNacionaByCdPaisFiscal) {
		this.tableNacionaByCdPaisFiscal = tableNacionaByCdPaisFiscal;
	}

	public TablePostais getTablePostaisByIndividuoCodPostalFk() {
		return tablePostaisByIndividuoCodPostalFk;
	}

	public void setTablePostaisByIndividuoCodPostalFk(TablePostais tablePostaisByIndividuoCodPostalFk) {
		this.tablePostaisByIndividuoCodPostalFk = tablePostaisByIndividuoCodPostalFk;
	}

	public TableNatural getTableNaturalByCdNatural() {
		return tableNaturalByCdNatural;
	}

	public void setTableNaturalByCdNatural(TableNatural tableNaturalByCdNatural) {
		this.tableNaturalByCdNatural = tableNaturalByCdNatural;
	}

	public TableTiposId getTableTiposId() {
		return tableTiposId;
	}

	public void setTableTiposId(TableTiposId tableTiposId) {
		this.tableTiposId = tableTiposId;
	}

	/**
	 * Returns the live set, not a copy, so callers that change it change this object.
	 */
	public Set<Alunos> getAlunoses() {
		return alunoses;
	}

	/**
	 * Replaces the whole set; passing null makes the getter return null afterwards.
	 */
	public void setAlunoses(Set<Alunos> alunoses) {
		this.alunoses = alunoses;
	}

	public Set<Funcionarios> getFuncionarioses() {
		return funcionarioses;
	}

	public void setFuncionarioses(Set<Funcionarios> funcionarioses) {
		this.funcionarioses = funcionarioses;
	}

	public Set<Candidatos> getCandidatoses() {
		return candidatoses;
	}

	public void setCandidatoses(Set<Candidatos> candidatoses) {
		this.candidatoses = candidatoses;
	}
}
