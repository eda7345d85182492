/*
 * Translates the string properties of arbitrary objects and mirrors AWT container layouts for
 * bidirectional languages. doTranslateObject first defers to the base class and, only when it
 * declines, walks the object's bean properties: String properties are translated and written back,
 * String arrays are translated element by element, and object arrays are translated recursively.
 * The mirrored flag is shared by checkLayout and hostTranslated: checkLayout mirrors a container
 * when the dictionary's bidirectional state differs from that flag, and hostTranslated records the
 * new state once translation is done.
 */
package veltaza;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * A translating mechanism that translates the string properties of beans
 * using a Dictionary describing the source of actual translations. When the
 * active language is bidirectional, the layouts of containers can be
 * mirrored.
 */

public class Translator extends BaseTranslator {
  /**
   * Values for nativeLayout.
   */
  public static int LEFT_TO_RIGHT = 0;
  public static int RIGHT_TO_LEFT = 1;

  /**
   * Upper bound on grid positions plus spans in mirrorGridBagLayout, which sizes its per-row and
   * per-column arrays to it; a larger position raises an index exception.
   */
  protected static final int MAXGRIDSIZE = 512;

  /**
   * True when the layouts were last left in the right-to-left arrangement.
   */
  private transient boolean mirrored = false;

  private int nativeLayout = LEFT_TO_RIGHT;
  private boolean mirror = true;


public Translator() {
        super();
    }

public Translator(Dictionary dictionary) {
        super(dictionary);
}


/**
 * Mirroring flips the layout, so each change of direction toggles the arrangement, and returning
 * to the same direction undoes it.
 */
protected void checkLayout(Container container) {
    if (mirror &&
        mirrored != getDictionary().isLanguageBidirectional()) {
      mirrorContainer(container);
    }
  }

/**
 * Always reports the object as handled.
 */
protected boolean doTranslateObject(Object object,
                                                        RestrictObjectEventObject caller) {
     if (!super.doTranslateObject(object, caller)) {
       translateBean(object, caller);
     }
     return true;
   }

public boolean getMirror() {
    return mirror;
}

public int getNativeLayout() {
    return nativeLayout;
}

/**
 * called just after the bean was translated
 */
protected void hostTranslated() {
  // Must follow any checkLayout for the same switch; otherwise the next checkLayout sees no change
  // and leaves the layout unmirrored.
  mirrored = getDictionary().isLanguageBidirectional();
}

protected void mirrorContainer(Container container) {
  // Layouts not listed here are left unchanged.
  if (container.getLayout() == null) {
    mirrorNullLayout(container);
  }
  else if (container.getLayout() instanceof BidiBorderLayout) {
    ( (BidiBorderLayout) container.getLayout()).mirror();
  }
  else if (container.getLayout() instanceof BidiGridBagLayout) {
    ( (BidiGridBagLayout) container.getLayout()).mirror(container);
  }
  else if (container.getLayout() instanceof FlowLayout) {
    mirrorFlowLayout( (FlowLayout) container.getLayout(), container);
  }
  else if (container.getLayout() instanceof GridLayout) {
    mirrorGridLayout( (GridLayout) container.getLayout(), container);
  }
  else if (container.getLayout() instanceof GridBagLayout) {
    mirrorGridBagLayout( (GridBagLayout) container.getLayout(), container);
  }
}

/**
 * Re-adding the components in reverse order reverses their flow, so components [A, B, C] become
 * [C, B, A].
 */
private void mirrorFlowLayout(FlowLayout layout, Container container) {
  int count = container.getComponentCount();
  Component[] components = new Component[count];
  for (int i = 0; i < count; i++) {
    components[i] = container.getComponent(i);
  }
  container.removeAll();
  for (int i = count - 1; i >= 0; i--) {
    container.add(components[i]);
  }
  // Only LEFT and RIGHT are swapped; CENTER, LEADING and TRAILING keep their value.
  switch (layout.getAlignment()) {
    case FlowLayout.LEFT:
      layout.setAlignment(FlowLayout.RIGHT);
      break;
    case FlowLayout.RIGHT:
      layout.setAlignment(FlowLayout.LEFT);
      break;
  }
}

/**
 * The first pass finds the grid width from the visible components; the second pass flips every
 * component around that width and swaps the horizontal side of its anchor.
 */
private void mirrorGridBagLayout(GridBagLayout layout, Container container) {
  int[] nRowEndings = new int[MAXGRIDSIZE];
  int[] nColEndings = new int[MAXGRIDSIZE];
  int nRowPos = -1;
  int nColPos = -1;
  int nColCount = 0;
  int nRowCount = 0;

  GridBagConstraints constraints;
  Component component;
  Component components[] = container.getComponents();
  for (int i = 0; i < components.length; i++) {
    component = components[i];
    if (!component.isVisible()) {
      continue;
    }
    constraints = layout.getConstraints(component);
    int lX = constraints.gridx;
    int lY = constraints.gridy;
    // A gridwidth or gridheight of REMAINDER (0) or RELATIVE (-1) is counted as one cell.
    int lW = (constraints.gridwidth > 0) ? constraints.gridwidth : 1;
    int lH = (constraints.gridheight > 0) ? constraints.gridheight : 1;
    // A relative gridx or gridy is rejected, since the loops below index by position.
    if (lX < 0 || lY < 0) {
      throw new RuntimeException("The constraint position is not absolute");
    }
    int lHE = lX + lW;
    // nColCount ends as the largest gridx plus width, i.e. the number of columns in use.
    if (nColCount < lHE) {
      nColCount = lHE;
    }
    lHE = lY + lH;
    if (nRowCount < lHE) {
      nRowCount = lHE;
    }
    for (int j = lX; j < lX + lW; j++) {
      nColEndings[j] = lHE;
    }
    for (int k = lY; k < lY + lH; k++) {
      nRowEndings[k] = lX + lW;
    }
    if (constraints.gridheight == 0 && constraints.gridwidth == 0) {
      nRowPos = -1;
      nColPos = -1;
    }
    if (constraints.gridheight == 0 && nRowPos < 0) {
      nColPos = lX + lW;
    }
    else if (constraints.gridwidth == 0 && nColPos < 0) {
      nRowPos = lY + lH;
    }
  }
  // Invisible components are flipped here too, around the width found from the visible ones.
  for (int i = 0; i < components.length; i++) {
    component = components[i];
    // GridBagLayout returns a copy of the constraints, so the change takes effect only through
    // setConstraints below.
    constraints = layout.getConstraints(component);
    if (constraints == null) {
      continue;
    }
    // Flips the column around the widest row, e.g. with 4 columns gridx 0 and gridwidth 2 becomes
    // gridx 2, so a spanning component keeps its cells inside the grid.
    constraints.gridx = nColCount - constraints.gridx -
        ((constraints.gridwidth > 0) ? constraints.gridwidth : 1);
    // NORTH, SOUTH, CENTER and other anchors are kept.
    switch (constraints.anchor) {
      case GridBagConstraints.WEST:
        constraints.anchor = GridBagConstraints.EAST;
        break;
      case GridBagConstraints.EAST:
        constraints.anchor = GridBagConstraints.WEST;
        break;
      case GridBagConstraints.NORTHWEST:
        constraints.anchor = GridBagConstraints.NORTHEAST;
        break;
      case GridBagConstraints.SOUTHWEST:
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        break;
      case GridBagConstraints.NORTHEAST:
        constraints.anchor = GridBagConstraints.NORTHWEST;
        break;
      case GridBagConstraints.SOUTHEAST:
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        break;
    }
    layout.setConstraints(component, constraints);
  }
}

private void mirrorGridLayout(GridLayout layout, Container container) {
  // With 7 components and 3 rows, columns is (7 + 2) / 3 = 3.
  int count = container.getComponentCount();
  // With rows set, GridLayout works out its columns from the rows and the component count.
  int columns = layout.getRows() > 0 ? (count + layout.getRows() - 1) / layout.getRows()
    : layout.getColumns();
  // A single column reads the same either way, and zero columns means there is nothing to move.
  if (columns <= 1) {
    return;
  }
  Component[] components = new Component[count];
  for (int i = 0; i < count; i++) {
    components[i] = container.getComponent(i);
  }
  container.removeAll();
  // The row count follows from the columns.
  int lines = (count + columns - 1) / columns;
  // Each row is re-added from its last cell to its first; with 7 components in 3 columns the order
  // becomes 2, 1, 0, 5, 4, 3, 6, because indices 8 and 7 do not exist.
  for (int i = 0; i < lines; i++) {
    for (int j = columns - 1; j >= 0; j--) {
      int k = i * columns + j;
      if (k >= count) {
        continue;
      }
      container.add(components[k]);
    }
  }
}

/**
 * Reflects each child about the container's width: with width 400, a child at x 10 and 100 wide
 * moves to 400 - 10 - 100 = 290; y is kept.
 */
private void mirrorNullLayout(Container theFrame) {
  int iFrameWidth = theFrame.getBounds().width;
  int iComponentsCount = theFrame.getComponentCount();

  Component currentComponent;
  Point currLocation;

  for (int i = 0; i < iComponentsCount; i++) {
    currentComponent = theFrame.getComponent(i);
    currLocation = currentComponent.getLocation();
    currentComponent.setLocation(iFrameWidth - currLocation.x -
                                 currentComponent.getSize().width,
                                 currLocation.y);
  }

}

public void setMirror(boolean mirror) {
    this.mirror = mirror;
}

public void setNativeLayout(int nativeLayout) {
    this.nativeLayout = nativeLayout;
}

/**
 * Properties without a type, such as indexed-only ones, are skipped. Any failure, including one
 * from the Introspector or from a property call, is rethrown as a RuntimeException carrying its
 * message.
 */
private void translateBean(Object bean, RestrictObjectEventObject caller)
{
  String beanName = bean instanceof Component ?
      ( (Component) bean).getName() : "";
  try {
    PropertyDescriptor[] properties = Introspector.getBeanInfo(bean.getClass()).
                                      getPropertyDescriptors();
    for (int i = 0; i < properties.length; i++) {
      PropertyDescriptor property = properties[i];
      Class cls = property.getPropertyType();
      if (cls == null) {
        continue;
      }
      if (cls == String.class) {
        translateStringProperty(bean, "", property.getName(),
                                property.getReadMethod(),
                                property.getWriteMethod());
      }
      else if (cls.isArray()) {
        Class componentType = cls.getComponentType();
        // String arrays go through translateStringsProperty and all other object arrays through
        // translateObjectsProperty; arrays of primitives are ignored.
        if (String.class.isAssignableFrom(componentType)) {
          translateStringsProperty(bean, "", property.getName(),
                                   property.getReadMethod(),
                                   property.getWriteMethod());
        }
        else if (Object.class.isAssignableFrom(componentType)) {
          translateObjectsProperty(bean, "", property.getName(),
                                   property.getReadMethod(),
                                   property.getWriteMethod(), caller);
        }
      }
    }
  }
  catch (Exception e) {
    throw new RuntimeException("Could not translate a bean: " +
                               e.getMessage());
  }
}

private void translateObjectsProperty(Object bean, String form,
                                      String name, Method getter,
                                      Method setter,
                                      RestrictObjectEventObject caller) {
  // Nested objects are translated under a restriction derived from the caller's.
  RestrictObjectEventObject newCaller = RestrictObjectEventObject.getChildRestriction(caller);
  if ( (getter == null) ||
      !doesTargetsMatch(getClassName(bean.getClass()), name)) {
    return;
  }
  if (!isPropertyRestricted(bean, name)) {
    try {
      Object array[] = (Object[]) getter.invoke(bean, null);
      if (array == null) {
        return;
      }
      // If the array has no strings, only its elements are translated, in place, so no setter is
      // needed.
      boolean hasStrings = false;
      for (int i = 0; i < array.length; i++) {
        if (array[i] instanceof String) {
          hasStrings = true;
          break;
        }
      }
      if (!hasStrings) {
        for (int i = 0; i < array.length; i++) {
          buildInTranslate(array[i], newCaller);
        }
        return;
      }
      // With strings present, the array must be written back, which needs a setter.
      if (setter == null) {
        return;
      }
      Object oParams[] = {
          null
      };
      for (int i = 0; i < array.length; i++) {
        if (array[i] instanceof String) {
            // The translated strings replace the elements of the array the getter returned, and
            // that same array is then passed to the setter.
            array[i] = doTranslateString(bean, form, name, (String) array[i]);
        }
        else {
            buildInTranslate(array[i], newCaller);
        }
      }
      oParams[0] = array;
      setter.invoke(bean, oParams);
    }
    catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}

private void translateStringProperty(Object bean, String form,
                                     String name, Method getter,
                                     Method setter) {
  // A read-only or write-only String property cannot be translated and is skipped.
  if ( (getter == null) || (setter == null) ||
      !doesTargetsMatch(getClassName(bean.getClass()), name)) {
    return;
  }
  // A text component's "text" property is user content and is translated only when
  // getTranslateTextComponents allows it.
  if ( (name.equalsIgnoreCase("text") && isTextComponent(bean) &&
        !getTranslateTextComponents())) {
    return;
  }
  if (isPropertyRestricted(bean, name)) {
      return;
  }
  try {
    Object oParams[] = {
        null
    };
    oParams[0] = doTranslateString(bean, form, name,
                       (String) getter.invoke(bean, null));
    setter.invoke(bean, oParams);
  }
  catch (Exception e) {
    throw new RuntimeException(e.getMessage());
  }
}

private void translateStringsProperty(Object bean, String form,
                                      String name, Method getter,
                                      Method setter) {
  if ( (getter == null) || (setter == null) ||
      !doesTargetsMatch(getClassName(bean.getClass()), name)) {
    return;
  }
  if (!isPropertyRestricted(bean, name)) {
    try {
      Object oParams[] = {
          null
      };
      // The array from the getter is overwritten in place before being passed to the setter; a
      // null array leaves the property untouched.
      String list[] = (String[]) getter.invoke(bean, null);
      if (list == null) {
        return;
      }
      for (int i = 0; i < list.length; i++) {
          list[i] = doTranslateString(bean, form, name, list[i]);
      }
      oParams[0] = list;
      setter.invoke(bean, oParams);
    }
    catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
}
