/*
 * Moves the crane along y, reading the hang point's y and applying ActionMoveVer.
 */
package quabevex.sim;

import quabevex.model.action.ActionMove;
import quabevex.model.action.ActionMoveVer;

public class VerSlideSim extends SlideSim {

	public VerSlideSim(CraneSim mainSim) {
		super(mainSim);
	}

	@Override
	protected ActionMove getAction(long step) {
		return new ActionMoveVer(getCrane(), step);
	}

	@Override
	protected long getPos() {
		return getCrane().getHangPoint().getY();
	}
 
}
