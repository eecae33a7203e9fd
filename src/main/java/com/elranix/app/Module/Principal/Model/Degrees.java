/*
 * Holds a start and an end value in degrees as plain ints; neither the constructor nor the setters
 * check the range or that the start comes before the end.
 */
package com.elranix.app.Module.Principal.Model;

public class Degrees {

    private int degreeStart = 0;
    private int degreeEnd = 0;

    public Degrees(int _degreeStart, int _degreeEnd){
        setDegreeStart(_degreeStart);
        setDegreeEnd(_degreeEnd);
    }

    public int getDegreeStart() {
        return degreeStart;
    }

    public void setDegreeStart(int degreeStart) {
        this.degreeStart = degreeStart;
    }

    public int getDegreeEnd() {
        return degreeEnd;
    }

    public void setDegreeEnd(int degreeEnd) {
        this.degreeEnd = degreeEnd;
    }
}
