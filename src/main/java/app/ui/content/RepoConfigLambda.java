/*
 * Presents either the review summary or the full reviews content as a Function2 over the same
 * three captures: UI state, actions and a w1.s_2 value.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RepoConfigLambda implements Function2 {
    public final int variant;
    /**
     * Holds the reviews UI state, passed as the first argument to either screen; config holds the
     * actions passed second.
     */
    public final MasterReviewsUiState repo;
    public final MasterReviewsActions config;
    public final w1.s_2 state;

    public RepoConfigLambda(MasterReviewsUiState masterReviewsUiState, MasterReviewsActions masterReviewsActions, w1.s_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.repo = masterReviewsUiState;
        this.config = masterReviewsActions;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        i1.v_2 composer = (i1.v_2) obj;
        // Variant 0 draws ReviewSummary, and every other value draws ReviewsContent; both take
        // flags from i1.b_2.q(1).
        switch (variant) {
            case 0:
                {
                    int changedFlags = i1.b_2.q(1);
                    ReviewScreens.ReviewSummary(repo, config, state, composer, changedFlags);
                    break;
                }
            default:
                {
                    int changedFlags = i1.b_2.q(1);
                    ReviewScreens.ReviewsContent(repo, config, state, composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
