package com.tellevio.phonelive.bean;

import java.util.List;

/**
 * A top-level live category with its subclasses.
 */
public class LiveClassifyBean {

    private String id;
    private String name;
    private List<Subclass> child_list;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Subclass> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<Subclass> child_list) {
        this.child_list = child_list;
    }

    /**
     * A subclass: its name, how many of its users are live now, and its image.
     */
    public static class Subclass {

        private String id;
        private String name;
        private String num;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getImage() {
            return image;
        }
    }
}
