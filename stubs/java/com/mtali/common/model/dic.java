// Stand-in for an outside library that no registry serves: a name and its value, for Common.Format.
package com.mtali.common.model;

public class dic {
    public String name;
    public String value;

    public dic(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
