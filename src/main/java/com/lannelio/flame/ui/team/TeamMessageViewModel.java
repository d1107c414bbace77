/*
 * Bridges team-message results into TViewModel: a successful TeamMsgRe goes to the inherited
 * onLoginSuccess, and a failure's code, message and URL go to postError.
 */
package com.lannelio.flame.ui.team;

import android.app.Application;

import com.lannelio.woodata.entities.response.TeamMsgRe;
import com.lannelio.wooui.viewmodel.TViewModel;

public class TeamMessageViewModel extends TViewModel<Object> {


    public TeamMessageViewModel(Application app) {
        super(app);

    }

    /** A page of team messages arrived (TeamMessageResponseListener). */
    public void onTeamMessageSuccess(TeamMsgRe result) {
        onLoginSuccess(result);
    }

    public void onTeamMessageFailure(int code, String msg, String url) {
        postError(code, msg, url);
    }
}
