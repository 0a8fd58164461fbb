/*
 * Generic JavaFX ComboBox subtype that adds no behaviour of its own.
 */
package com.cyvitia.jfxcomponents;

import javafx.scene.control.ComboBox;

public class SbtJfxComboBox<T> extends ComboBox<T>{

}
