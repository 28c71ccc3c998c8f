/*
 * Stand-in for the Leanback class GuidedAction, written for this project, with only what the app
 * uses.
 */
package android.support.v17.leanback.widget;

/**
 * One choice of a GuidedStepFragment: an id, a title and a description.
 */
public class GuidedAction {
    private final long id;
    private final CharSequence title;
    private final CharSequence description;

    private GuidedAction(long id, CharSequence title, CharSequence description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public static class Builder {
        private long id;
        private CharSequence title;
        private CharSequence description;

        public Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public GuidedAction build() {
            return new GuidedAction(id, title, description);
        }
    }
}
