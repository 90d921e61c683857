package util.data;

/**
 * Turns an object of type I into a value of type O, e.g. a stage into its number.
 */
public interface Mutation<I, O> {

	O mutate(I object);
}
