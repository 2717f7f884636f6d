/*
 * Exposes a fixed set of read-only node facts as a property group named "_about": node id, cloud
 * instance id and the node id derived from it, serial number, application root and bin paths, and
 * the environment. Each getProperty call works its value out again from NodeIds, Ec2Metadata or
 * the NodeContext settings, so no value is cached here, and setProperty changes nothing.
 */
package TalbeLor;

import java.util.Vector;

class AboutNodeProperties extends PropertyGroup {

    private NodeContext dataSource = null;
    public String filter = "*";
    /**
     * Names returned by getPropertyNames; each of the seven has a matching branch in getProperty.
     */
    Vector propertyNames = new Vector();

    public AboutNodeProperties(NodeContext source) {
        super();
        groupName = "_about";
        this.dataSource = source;
        propertyNames.add("nodeid");
        propertyNames.add("ec2nodeid");
        propertyNames.add("ec2instanceid");
        propertyNames.add("sno");
        propertyNames.add("approot");
        propertyNames.add("appbin");
        propertyNames.add("env");
    }

    @Override
	public PropertySource withFilter(String filterString, boolean isCaseSensitive) {
        // A filtered view is a new group over the same NodeContext that stores the filter string.
        AboutNodeProperties groupFilter = new AboutNodeProperties(dataSource);
        groupFilter.filter = filterString;
        return groupFilter;
    }

    /**
     * Returns the value of the requested groupProperty.
     *
     * @param propertyName the requested groupProperty
     *
     * @return the value of the requested groupProperty.
     *
     */
    @Override
	public String getProperty(String propertyName, boolean case_sensitive) {
        // Names match case-insensitively whatever case_sensitive says, and an unknown name leaves
        // value null. The settings-backed values and nodeid turn a null into an empty string.
        String value = null;

        if (propertyName.equalsIgnoreCase("nodeid")) {
            value = NodeIds.getNodeId();
            if (value == null) {
                value = "";
            }
        } else if (propertyName.equalsIgnoreCase("sno")) {
            value = dataSource.settings.serialNumber;
            if (value == null) {
                value = "";
            }
        } else if (propertyName.equalsIgnoreCase("approot")) {
            value = dataSource.settings.appRoot;
            if (value == null) {
                value = "";
            }
        } else if (propertyName.equalsIgnoreCase("appbin")) {
            value = dataSource.settings.appBin;
            if (value == null) {
                value = "";
            }
        } else if (propertyName.equalsIgnoreCase("env")) {
            value = "jdbc";
        } else if (propertyName.equalsIgnoreCase("ec2nodeid")) {
            // The instance id becomes a node id only when StringChecks.isEmpty rejects neither; an
            // empty result gives an empty string.
            value = Ec2Metadata.getInstanceId();
            if (StringChecks.isEmpty(value)) {
                value = "";
            } else {
                value = NodeIds.fromInstanceId(value);
            }
        } else if (propertyName.equalsIgnoreCase("ec2instanceid")) {
            // Returned as Ec2Metadata gives it, without the empty-string fallback used in the
            // branches above.
            value = Ec2Metadata.getInstanceId();
        }
        return value;
    }

    @Override
	public Vector getPropertyNames(String regex, boolean case_sensitive) {
        if (regex == null) {
            regex = "*";
        }
        return propertyNames;
    }

    @Override
	public void setProperty(String propertyName, String value) {
    }
}
