/*
 * Immutable singly linked list whose nodes each store an element, the rest of the list and a size
 * computed once. One shared empty node ends every list. get and removeAt walk recursively from the
 * head, so cost and stack depth grow with the index, and removal copies only the nodes before the
 * index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConsList<E> implements Iterable<E> {
  /**
   * Shared by all element types; the unchecked cast in empty() holds because this node carries no
   * element.
   */
  private static final ConsList<Object> EMPTY = new ConsList<>();

  private final int size;
  public final E head;
  public final ConsList<E> tail;

  private ConsList() {
    size = 0;
    head = null;
    tail = null;
  }

  private ConsList(E head, ConsList<E> tail) {
    this.head = head;
    this.tail = tail;
    // For example, empty().prepend(a).prepend(b) gives [b, a] with size 2, so size() needs no
    // traversal.
    size = sizeOf(tail) + 1;
  }

  public static <E> ConsList<E> empty() {
    @SuppressWarnings("unchecked")
    ConsList<E> empty = (ConsList<E>) EMPTY;
    return empty;
  }

  public E get(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException();
    }

    try {
      return iteratorFrom(index).next();
    } catch (NoSuchElementException e) {
      throw new IndexOutOfBoundsException("Index: " + index);
    }
  }

  @Override
  public Iterator<E> iterator() {
    return iteratorFrom(0);
  }

  private Iterator<E> iteratorFrom(int index) {
    return  new ConsListIterator<E>(nodeAt(index));
  }

  public int size() {
    return size;
  }

  public ConsList<E> prepend(E element) {
    return new ConsList<>(element, this);
  }

  public ConsList<E> removeAt(int elementIndex) {
    if (elementIndex < 0 || elementIndex >= size) {
      throw new IndexOutOfBoundsException();
    }
    // For example, removing index 1 from [b, a] builds a new node b over a's tail, giving [b] and
    // leaving the original list unchanged.
    return elementIndex == 0 ? tail : new ConsList<>(head, tail.removeAt(elementIndex - 1));
  }

  private ConsList<E> removeElement(Object element) {
    if (size == 0) {
      return this;
    }
    if (head.equals(element)) {
      return tail;
    }

    ConsList<E> newTail = tail.removeElement(element);
    if (newTail == tail) {
      // The element to remove wasn't in tail. Return this so the operation is considered a no-op by
      // use of ==.
      return this;
    }
    return new ConsList<E>(head, newTail);
  }

  public static int sizeOf(ConsList list) {
    return list.size;
  }

  private ConsList<E> nodeAt(int index) {
    // An index equal to size is accepted and yields the empty end node, from which an iterator has
    // nothing to return.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException();
    }

    if (index == 0) {
      return this;
    } else {
      return tail.nodeAt(index - 1);
    }
  }

  public static class ConsListIterator<E> implements Iterator<E> {
    private ConsList<E> current;

    public ConsListIterator(ConsList<E> consList) {
      current = consList;
    }

    @Override
    public boolean hasNext() {
      // Only the empty end node has size 0, so iteration stops there.
      return sizeOf(current) > 0;
    }

    @Override
    public E next() {
      E res = current.head;
      current = current.tail;
      return res;
    }

    @Override
    public void remove() {
      // Nodes are immutable, so removal through the iterator is refused.
      throw new UnsupportedOperationException();
    }
  }

}
