package consumers;

import android.widget.Toast;

import com.lannelio.flame.R;

import io.reactivex.functions.Consumer;
import util.ToastUtil;

/**
 * Consumer picked by kind (target is the screen, action the step it was built with).
 * 5: answer to the permissions asked when the main screen starts: without them calls cannot be
 * made, which the user is told.
 */
public final class IndexedConsumer implements Consumer<Boolean> {
    public final int kind;
    public final Object target;
    public final Object action;

    public IndexedConsumer(int kind, Object target, Object action) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    @Override
    public void accept(Boolean granted) {
        switch (kind) {
            case 5:
                if (!granted) {
                    ToastUtil.show(R.string.enalbleCallPermission, Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
