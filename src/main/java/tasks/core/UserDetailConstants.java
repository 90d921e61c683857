package tasks.core;

/**
 * Chaves dos detalhes de utilizador da framework (tabela dif.userdetails); cada aplicacao junta as
 * suas numa subclasse.
 */
public class UserDetailConstants {
}
