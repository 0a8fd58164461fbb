/*
 * Rectangle whose fill can be a vertical linear gradient made from the given stops.
 */
package com.cyvitia.jfxcomponents;

import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;

public class GradientColorRect extends Rectangle{
	public GradientColorRect(int width,int height){
		this.setWidth(width);
		this.setHeight(height);
	}
	public GradientColorRect(int width,int height,Stop[] stops){
		setWidth(width);
		setHeight(height);
		// Runs proportionally from (0,1) to (0,0), so the first stop sits at the bottom edge and
		// the last at the top, with no repeat.
		LinearGradient linearGradient_=new LinearGradient(0, 1, 0, 0, true, CycleMethod.NO_CYCLE, stops);
		setFill(linearGradient_);
	}
	public void setStops(Stop[] stops_){
		LinearGradient linearGradient_=new LinearGradient(0, 1, 0, 0, true, CycleMethod.NO_CYCLE, stops_);
		setFill(linearGradient_);		
	}

}
