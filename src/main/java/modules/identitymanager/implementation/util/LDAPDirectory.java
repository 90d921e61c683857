package modules.identitymanager.implementation.util;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Acesso ao directorio de utilizadores por JNDI (javax.naming.directory), com a configuracao de
 * LDAPConfigurations: pesquisas, criacao, alteracao e remocao de entradas (ligado com o utilizador de
 * acesso) e a autenticacao de um DN com a sua password.
 */
public class LDAPDirectory {

	/**
	 * Uma entrada encontrada numa pesquisa: o seu DN e os seus atributos.
	 */
	public static class Entry {

		private final String dn;

		private final Attributes attributes;

		Entry(String dn, Attributes attributes) {
			this.dn = dn;
			this.attributes = attributes;
		}

		public String getDN() {
			return dn;
		}

		public Attributes getAttributes() {
			return attributes;
		}

		/**
		 * @return o (primeiro) valor do atributo em texto, ou null se a entrada nao o tiver
		 */
		public String get(String attribute) throws LDAPOperationException {
			return LDAPDirectory.getValue(attributes, attribute);
		}
	}

	private static Hashtable<String, String> getEnvironment(String principal, String password) {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, LDAPConfigurations.getURL());
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, principal);
		env.put(Context.SECURITY_CREDENTIALS, password);
		env.put("com.sun.jndi.ldap.connect.timeout", "5000");
		env.put("com.sun.jndi.ldap.read.timeout", "30000");
		return env;
	}

	/**
	 * @return uma ligacao ao directorio com o utilizador de acesso
	 */
	private static DirContext open() throws LDAPOperationException {
		try {
			return new InitialDirContext(getEnvironment(LDAPConfigurations.getDNAccess(), LDAPConfigurations.getPasswordAcces()));
		} catch (NamingException e) {
			throw new LDAPOperationException("Nao foi possivel ligar ao directorio " + LDAPConfigurations.getURL() + ": " + e.getMessage(),
					e);
		}
	}

	private static void close(DirContext ctx) {
		try {
			if (ctx != null) {
				ctx.close();
			}
		} catch (NamingException e) {
			// a ligacao fecha-se de qualquer forma
		}
	}

	/**
	 * @return o valor escapado para usar num filtro de pesquisa (RFC 4515)
	 */
	public static String escapeFilter(String value) {
		StringBuilder res = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\':
				res.append("\\5c");
				break;
			case '*':
				res.append("\\2a");
				break;
			case '(':
				res.append("\\28");
				break;
			case ')':
				res.append("\\29");
				break;
			case '\0':
				res.append("\\00");
				break;
			default:
				res.append(c);
			}
		}
		return res.toString();
	}

	/**
	 * @return o DN da entrada com o atributo e o valor indicados, debaixo da base (ex: uid=ana,ou=users,...)
	 */
	public static String buildDN(String attribute, String value, String baseDN) {
		return attribute + "=" + Rdn.escapeValue(value) + "," + baseDN;
	}

	/**
	 * @return o (primeiro) valor do atributo em texto (um valor binario e lido em UTF-8), ou null
	 */
	public static String getValue(Attributes attributes, String attribute) throws LDAPOperationException {
		if (attribute == null || attribute.length() == 0) {
			return null;
		}
		try {
			Attribute attr = attributes.get(attribute);
			if (attr == null || attr.size() == 0) {
				return null;
			}
			Object value = attr.get();
			return value instanceof byte[] ? new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8) : value.toString();
		} catch (NamingException e) {
			throw new LDAPOperationException(e);
		}
	}

	/**
	 * Pesquisa na sub-arvore da base.
	 * 
	 * @return as entradas encontradas
	 */
	public static ArrayList<Entry> search(String baseDN, String filter) throws LDAPOperationException {
		DirContext ctx = open();
		try {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String limit = LDAPConfigurations.getBulkParameterAttribute();
			if (limit != null && limit.matches("[0-9]+")) {
				controls.setCountLimit(Long.parseLong(limit));
			}
			ArrayList<Entry> res = new ArrayList<Entry>();
			NamingEnumeration<SearchResult> results = ctx.search(baseDN, filter, controls);
			try {
				while (results.hasMore()) {
					SearchResult result = results.next();
					res.add(new Entry(result.getNameInNamespace(), result.getAttributes()));
				}
			} catch (javax.naming.SizeLimitExceededException e) {
				// o limite de entradas (bulkParameter) corta a pesquisa
			}
			return res;
		} catch (NameNotFoundException e) {
			return new ArrayList<Entry>();
		} catch (NamingException e) {
			throw new LDAPOperationException("Erro na pesquisa " + filter + " em " + baseDN + ": " + e.getMessage(), e);
		} finally {
			close(ctx);
		}
	}

	/**
	 * @return a primeira entrada da pesquisa, ou null
	 */
	public static Entry searchOne(String baseDN, String filter) throws LDAPOperationException {
		ArrayList<Entry> res = search(baseDN, filter);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * @return a entrada com o DN, ou null se nao existir
	 */
	public static Entry read(String dn) throws LDAPOperationException {
		DirContext ctx = open();
		try {
			return new Entry(dn, ctx.getAttributes(dn));
		} catch (NameNotFoundException e) {
			return null;
		} catch (NamingException e) {
			throw new LDAPOperationException("Erro ao ler " + dn + ": " + e.getMessage(), e);
		} finally {
			close(ctx);
		}
	}

	public static void create(String dn, Attributes attributes) throws LDAPOperationException {
		DirContext ctx = open();
		try {
			ctx.createSubcontext(dn, attributes).close();
		} catch (NamingException e) {
			throw new LDAPOperationException("Erro ao criar " + dn + ": " + e.getMessage(), e);
		} finally {
			close(ctx);
		}
	}

	public static void modify(String dn, ModificationItem[] modifications) throws LDAPOperationException {
		if (modifications.length == 0) {
			return;
		}
		DirContext ctx = open();
		try {
			ctx.modifyAttributes(dn, modifications);
		} catch (NamingException e) {
			throw new LDAPOperationException("Erro ao alterar " + dn + ": " + e.getMessage(), e);
		} finally {
			close(ctx);
		}
	}

	public static void delete(String dn) throws LDAPOperationException {
		DirContext ctx = open();
		try {
			ctx.destroySubcontext(dn);
		} catch (NamingException e) {
			throw new LDAPOperationException("Erro ao apagar " + dn + ": " + e.getMessage(), e);
		} finally {
			close(ctx);
		}
	}

	/**
	 * @return true se o DN se autentica no directorio com a password
	 */
	public static boolean authenticate(String dn, String password) throws LDAPOperationException {
		if (password == null || password.length() == 0) {
			return false;
		}
		try {
			new InitialDirContext(getEnvironment(dn, password)).close();
			return true;
		} catch (AuthenticationException e) {
			return false;
		} catch (NamingException e) {
			throw new LDAPOperationException("Nao foi possivel autenticar " + dn + ": " + e.getMessage(), e);
		}
	}
}
