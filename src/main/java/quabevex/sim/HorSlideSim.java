/*
 * Moves the crane along x, reading the hang point's x and applying ActionMoveHor.
 */
package quabevex.sim;

import quabevex.model.action.ActionMove;
import quabevex.model.action.ActionMoveHor;

public class HorSlideSim extends SlideSim {

	public HorSlideSim(CraneSim mainSim) {
		super(mainSim);
	}

	@Override
	protected ActionMove getAction(long step) {
		return new ActionMoveHor(getCrane(), step);
	}

	@Override
	protected long getPos() {
		return getCrane().getHangPoint().getX();
	}
}
