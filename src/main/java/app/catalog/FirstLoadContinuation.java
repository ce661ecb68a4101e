/*
 * Resumes PlacesViewModel.querySuggestions after a suspension by saving the result it was given
 * and calling the function again with this object.
 */
package app.catalog;

// Suspended state of PlacesViewModel.querySuggestions.
public final class FirstLoadContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final PlacesViewModel viewModel;

    public FirstLoadContinuation(PlacesViewModel placesViewModel, ye.c_2 continuation) {
        super(continuation);
        this.viewModel = placesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit is set on label before the call; the call passes null as the second
        // argument and this object as the continuation.
        return PlacesViewModel.querySuggestions(this.viewModel, null, this);
    }
}
