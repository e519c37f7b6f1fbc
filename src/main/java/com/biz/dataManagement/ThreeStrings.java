/*
 * Plain holder for three strings whose fields are public, so they can be read or changed directly
 * as well as through the getters and setters; each starts null.
 */
package com.biz.dataManagement;

public class ThreeStrings {
    public String second;
    public String first;
    public String third;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public void setSecond(String second) {
        this.second=second;
    }
    public void setFirst(String first) {
        this.first=first;
    }
    public void setThird(String third) {
        this.third=third;
    }


}
