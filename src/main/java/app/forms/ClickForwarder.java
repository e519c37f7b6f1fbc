package app.forms;

import android.view.View;

/**
 * OnClickListener that calls {@link FormFieldBuilder#centerMapOnAddress()} on click.
 */
class ClickForwarder implements View.OnClickListener {
    final FormFieldBuilder target;

    ClickForwarder(FormFieldBuilder target) {
        this.target = target;
    }

    /**
     * Every click goes to the static FormFieldBuilder.centerMapOnAddress, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        FormFieldBuilder.centerMapOnAddress();
    }
}
