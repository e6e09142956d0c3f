/*
 * Plain holder that keeps the four strings exactly as handed to the constructor. Only the name and
 * the path can be replaced later, so the date and size stay as first formatted.
 */
package com.talsanor.pdfviewer.pdftools.Model;

/**
 * A generated PDF as the lists show it: name, date and size already formatted, and its path.
 */
public class AllFile {

    private String pdf_name;
    private String pdf_date;
    private String pdf_size;
    private String pdf_path;

    /**
     * The arguments go in name, date, size, path order, and all four are Strings, so swapping two
     * of them still compiles.
     */
    public AllFile(String pdf_name, String pdf_date, String pdf_size, String pdf_path) {
        this.pdf_name = pdf_name;
        this.pdf_date = pdf_date;
        this.pdf_size = pdf_size;
        this.pdf_path = pdf_path;
    }

    public String getPdf_name() {
        return pdf_name;
    }

    public void setPdf_name(String pdf_name) {
        this.pdf_name = pdf_name;
    }

    public String getPdf_date() {
        return pdf_date;
    }

    public String getPdf_size() {
        return pdf_size;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }
}
