/*
 * Carries a width and a height as doubles, set together in the constructor.
 */
package com.draterio.app.recommend.entity;

public class VideoRatioParams {

    public double width;
    public double height;
    public VideoRatioParams(double width, double height){

        this.width = width;
        this.height = height;
    }
}
