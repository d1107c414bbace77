/*
 * Response listener that first runs the base HttpResponeListenerImpl handling and then reports
 * team-message results to the TeamMessageViewModel. Success data is cast to TeamMsgRe, and
 * failures pass on their code and url.
 */
package app.team;

import com.lannelio.flame.ui.team.TeamMessageViewModel;
import com.lannelio.woodata.entities.response.TeamMsgRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class TeamMessageResponseListener extends HttpResponeListenerImpl {
    public final TeamMessageViewModel viewModel;

    public TeamMessageResponseListener(TeamMessageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuccess(String url, Object data) {
        // The data must be a TeamMsgRe. Any other type throws ClassCastException before super or
        // the view model is called.
        TeamMsgRe result = (TeamMsgRe) data;
        super.onSuccess(url, result);
        viewModel.onTeamMessageSuccess(result);
    }

    @Override
    public final void onFailure(String url, int code, Throwable error) {
        super.onFailure(url, code, error);
        viewModel.onTeamMessageFailure(code, "", url);
    }
}
