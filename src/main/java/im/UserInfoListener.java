package im;

import java.util.List;

/** Told when the user info (name, avatar) of some IM accounts has changed. */
public interface UserInfoListener {

    void onUsersChanged(List<String> accounts);
}
