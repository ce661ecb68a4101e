/*
 * Adapts ChatMessageViews.MessageContent to a two-argument call: the six display values are fixed
 * at construction and passed on with the first argument cast to i1.v_2.
 */
package app.chat;

import com.fenveza.core.model.ChatMessage;

import java.util.Date;

import qe.z0;

public final class MessageContentLambda implements lf.p_2 {
    public final ChatMessage message;
    public final Date date;
    public final long timeMillis;
    public final boolean isMine;
    public final boolean isSelected;
    public final w1.s_2 modifier;


public MessageContentLambda(ChatMessage message, Date date, long timeMillis, boolean isMine, boolean isSelected, w1.s_2 modifier, int changed) {
        this.message = message;
        this.date = date;
        this.timeMillis = timeMillis;
        this.isMine = isMine;
        this.isSelected = isSelected;
        this.modifier = modifier;
}

@Override
public final Object invoke(Object p1, Object p2) {
    i1.v_2 c = (i1.v_2) p1;
    ((Number) p2).intValue();
    // The second argument must be a Number or the cast throws ClassCastException, but its value is
    // not used; the last argument is always i1.b_2.q(1).
    ChatMessageViews.MessageContent(this.message, this.date, this.timeMillis, this.isMine, this.isSelected, this.modifier, c, i1.b_2.q(1));
    return z0.a;
}

}
