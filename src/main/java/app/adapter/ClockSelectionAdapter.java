package app.adapter;

/**
 * The design pager of the selection screen: the same pages as the editor's, drawn from each
 * design's own drawables because the selection screen tints nothing.
 */
public class ClockSelectionAdapter extends ClockEditAdapter {
}
