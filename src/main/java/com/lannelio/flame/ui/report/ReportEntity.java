/*
 * Serializable pair of a report title and a mutable checked flag, both taken by the constructor.
 */
package com.lannelio.flame.ui.report;

import java.io.Serializable;

public class ReportEntity implements Serializable {


    public String title;
    public boolean check;

    public ReportEntity(String title, boolean check) {
        this.title = title;
        this.check = check;
    }

}
