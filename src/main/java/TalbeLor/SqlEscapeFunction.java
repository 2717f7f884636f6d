/*
 * Scalar function that returns its input run through Utils.escapeSql and ignores any extra
 * parameters.
 */
package TalbeLor;

public class SqlEscapeFunction extends FunctionBase implements ScalarFunction{
    @Override
    public String evaluate(String string, String[] params) throws ProcedureException {
        return Utils.escapeSql(string);
    }
}
