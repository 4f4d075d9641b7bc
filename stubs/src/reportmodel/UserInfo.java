// Stand-in for the in-house report SDK's user description (see report.ReportSdk): the user id,
// the product code and the upload scope the reports go under.
package reportmodel;

public final class UserInfo {

    public final String userId;
    public final String product;
    public final String scope;

    public UserInfo(String userId, String product, String scope) {
        this.userId = userId;
        this.product = product;
        this.scope = scope;
    }
}
