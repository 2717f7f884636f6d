/*
 * Builds a CommandOption by chaining setter calls and then calling build or buildOption. Both use
 * the fields gathered so far, and reset clears them whether construction succeeds or fails.
 */
package TalbeLor;

public class OptionBuilder {

    
    private String description;
    
    private String longOpt;

    
    private String argName;

    
    private boolean required;

    
    /**
     * -1 means no argument count was set; withArg and withOptionalArg set it to 1.
     */
    private int numArgs = -1;

    
    private boolean optionalArg;

  
    private void reset() {
        description = null;
        longOpt = null;
        // After a reset the argument name is "arg", not the initial null.
        argName = "arg";
        required = false;
        numArgs = -1;
        optionalArg = false;
    }

    
    public OptionBuilder withDescription(String newDescription) {
        description = newDescription;

        return this;
    }

    
    public OptionBuilder withArg() {
        this.numArgs = 1;

        return this;
    }

    
    public OptionBuilder withArgName(String name) {
        this.argName = name;

        return this;
    }

    
    /**
     * Sets both the count and the optional flag, so no withArg call is needed.
     */
    public OptionBuilder withOptionalArg() {
        numArgs = 1;
        optionalArg = true;

        return this;
    }

    
    public OptionBuilder withLongOpt(String newLongopt) {
        this.longOpt = newLongopt;

        return this;
    }

   
    /**
     * Needs a description and builds with no short name, only the long one.
     */
    public CommandOption build() throws ProviderException {
        if (description == null) {
            throw new ProviderException("OptionBuilder", ErrorMessages.DESCRIPTION_MISSING);
        }
        return buildOption(null);
    }

   
    public CommandOption buildOption(String opt) throws ProviderException {
    	CommandOption option;
        // Rejects only when both the short name and the description are empty.
        if (TextUtils.isNullOrEmpty(opt) && TextUtils.isNullOrEmpty(description)) {
            throw new ProviderException("OptionBuilder", ErrorMessages.OPTION_MISSING);
        }

        try {
            option = new CommandOption(opt, longOpt);
            option.setDescription(description);
            option.setRequired(required);
            option.setOptionalArg(optionalArg);
            option.setArgCount(numArgs);
            option.setArgName(argName);
        } finally {
            // Runs even when construction throws, so a failed build does not leak settings into
            // the next one.
            reset();
        }

        return option;
    }
}
