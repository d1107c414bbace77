package presenter;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the screens' view models: an AndroidViewModel built with the application, so the
 * default ViewModelProvider factory can create every subclass from its (Application) constructor.
 */
public class PreviewVideoPresenter extends AndroidViewModel {

    public PreviewVideoPresenter(Application application) {
        super(application);
    }
}
