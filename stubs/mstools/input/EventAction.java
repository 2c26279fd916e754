/* Replacement of the mstools library, written from the game's callers. */
package mstools.input;

/**
 * An action run by the game loop when its key or button is stroked.
 */
public abstract class EventAction {

	protected abstract void doPerform();
}
