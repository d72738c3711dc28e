/*
 * BaseMetaData subclass that answers most of the optional JDBC queries it declares by throwing
 * SQLFeatureNotSupportedException, so callers learn a feature is absent instead of getting an
 * empty result. Of the methods declared here, only isWrapperFor and unwrap return normally, both
 * by checking this object's own runtime type; the connection goes straight to the base
 * constructor.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class UnsupportedDatabaseMetaData extends BaseMetaData {
    public UnsupportedDatabaseMetaData(Connection connection) {
        super(connection);
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getFunctions(String str, String str2, String str3) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getSchemas(String str, String str2) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public boolean isWrapperFor(Class<?> cls) {
        // True when this object is an instance of cls, so any supertype such as BaseMetaData
        // qualifies; a null cls throws NullPointerException.
        return cls.isInstance(this);
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T unwrap(Class<T> cls) throws ClassCastException {
        // Returns this cast to cls, throwing ClassCastException exactly when isWrapperFor would
        // return false.
        return cls.cast(this);
    }

    public ResultSet queryPseudoColumns(String str, String str2, String str3, String str4) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public boolean checkPseudoColumnSupport() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
}
