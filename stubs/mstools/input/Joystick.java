/*
 * Plain stand-in for a joystick device, replacing the one of the mstools library: no device is
 * attached, so the axes stay centred and no button is ever down.
 */
package mstools.input;

public class Joystick {

	public double getAxisValue(String axis) {
		return 0;
	}

	public boolean isButtonDown(String button) {
		return false;
	}
}
