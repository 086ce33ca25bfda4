/*
 * Callbacks that Filter sends to its listeners before and after a filter change.
 */
package ralbevan.se.telefonesuteisapi.filter;

public interface FilterListener {
    void filterWillBeChanged();
    void filterWasChanged();
}
