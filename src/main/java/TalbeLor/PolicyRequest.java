package TalbeLor;

/**
 * A request for a permission (such as "diskio") for a target (such as a procedure's name).
 */
public class PolicyRequest {

	private final String permission;
	private final String target;

	public PolicyRequest(String permission, String target) {
		this.permission = permission;
		this.target = target;
	}

	public String getPermission() {
		return permission;
	}

	public String getTarget() {
		return target;
	}
}
