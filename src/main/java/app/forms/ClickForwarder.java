package app.forms;

import android.view.View;

/**
 * OnClickListener that calls {@link FormFragment#centerMapOnAddress()} on click.
 */
class ClickForwarder implements View.OnClickListener {
    final FormFragment target;

    ClickForwarder(FormFragment target) {
        this.target = target;
    }

    /**
     * Every click goes to the static FormFragment.centerMapOnAddress, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        FormFragment.centerMapOnAddress();
    }
}
