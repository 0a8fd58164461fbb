package com.cyvitia.common.component;

public interface NumericalComponent {

    public void setValue(Object value);

    public void setValue(float value);

    public void setValue(int value);

    public int intValue();

    public double realValue();
}
