// Stand-in for the vendor UI widget library: asked whether the panel may be dragged while its content is being edited.
package com.coui.appcompat.panel;

public interface PanelDragListener {
    boolean onDragWhileEditing();
}
