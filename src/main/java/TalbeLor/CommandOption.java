package TalbeLor;

/**
 * A command-line option: its short and long names, its description and its argument.
 */
public class CommandOption {

	private final String opt;
	private final String longOpt;
	private String description;
	private boolean required;
	private boolean optionalArg;
	private int argCount;
	private String argName;

	public CommandOption(String opt, String longOpt) {
		this.opt = opt;
		this.longOpt = longOpt;
	}

	public String getOpt() {
		return opt;
	}

	public String getLongOpt() {
		return longOpt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setOptionalArg(boolean optionalArg) {
		this.optionalArg = optionalArg;
	}

	/** The number of arguments the option takes; -1 when none was given. */
	public int getArgCount() {
		return argCount;
	}

	public void setArgCount(int argCount) {
		this.argCount = argCount;
	}

	public String getArgName() {
		return argName;
	}

	public void setArgName(String argName) {
		this.argName = argName;
	}
}
