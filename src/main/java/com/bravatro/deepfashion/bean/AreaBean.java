package com.bravatro.deepfashion.bean;

/**
 * A show area: eName is what the server filters by, name what the user sees. Two areas are equal
 * when their names are, so a list can be searched by name.
 */
public class AreaBean {
    private String eName;
    private String name;

    public AreaBean(String eName, String name) {
        this.eName = eName;
        this.name = name;
    }

    public AreaBean(String name) {
        this.name = name;
    }

    public String geteName() {
        return eName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AreaBean)) {
            return false;
        }
        String otherName = ((AreaBean) o).name;
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
