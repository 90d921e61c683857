/*
 * Declares no fields or methods, so instances carry no state.
 */
package model.sia.dao;

public class AnosCurricularesData {
}
