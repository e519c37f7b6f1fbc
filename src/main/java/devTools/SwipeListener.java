/*
 * Classifies a touch drag as a swipe once it moves more than 100 pixels from the press point, and
 * keeps the result for callers to read through getDirection. Horizontal swipes consume the events;
 * vertical swipes and presses are left to other handlers.
 */
package devTools;

import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener
{
	private float downX, downY;
	private SwipeDirection direction = SwipeDirection.None;
	
	public SwipeDirection getDirection() { return direction; }
	public boolean hasDirection() { return direction != SwipeDirection.None; }

	public enum SwipeDirection
	{
		LR, RL, TB, BT, None,
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			direction = SwipeDirection.None;
			return false; // allow other events like Click to be processed
		case MotionEvent.ACTION_MOVE:
			float currentX = event.getX();
			float currentY = event.getY();
			// Deltas are start minus current, so a drag from x=300 to x=150 gives deltaX=150 and
			// RL. Horizontal is tested first, so a diagonal past 100 on both axes counts as
			// horizontal.
			float deltaX = downX - currentX;
			float deltaY = downY - currentY;
			if (Math.abs(deltaX) > 100)
			{
				if (deltaX < 0)
				{
					direction = SwipeDirection.LR;
					return true;
				}
				if (deltaX > 0)
				{
					direction = SwipeDirection.RL;
					return true;
				}
			}
			else
				if (Math.abs(deltaY) > 100)
			{
				if (deltaY < 0)
				{
					direction = SwipeDirection.TB;
					return false;
				}
				if (deltaY > 0)
				{
					direction = SwipeDirection.BT;
					return false;
				}
			}
			// Moves under 100 pixels on both axes are consumed too.
			return true;
		// direction stays set after the finger lifts, until the next ACTION_DOWN resets it.
		case MotionEvent.ACTION_UP:
			return false;
		default:
			return false;
		}
	}
}
