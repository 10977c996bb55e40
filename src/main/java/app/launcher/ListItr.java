/*
 * Walks an ObjectList read-only in both directions, keeping a cursor between 0 and the size read
 * at construction; next and previous move the cursor and fetch through get, and add and set always
 * throw.
 */
package app.launcher;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListItr extends BaseIterator implements ListIterator {
	public final int size;
	public int cursor;
	public final ObjectList list;
 
	public ListItr(ObjectList list, int index) {
		super(1); 
		final int size = list.size();
		// the start index may also be the position right after the last element
		if ((index < 0) || (index > size)) {
			throw new IndexOutOfBoundsException(Messages.formatIndexError("index",
					index, size));
		}
		// The size is fixed here, so hasNext ignores later changes to the list's length.
		this.size = size;  
		this.cursor = index;
		this.list = list;
	}

	public final Object get(int index) { 
		return list.get(index);
	}


	@Override
	public final void add(Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean hasNext() {
		return cursor < size;
	}

	@Override
	public final boolean hasPrevious() {
		return cursor > 0;
	}

	@Override
	public final Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		} else {
			// Reads, then advances: with cursor 0 this returns element 0 and leaves cursor at 1.
			return get(this.cursor++);
		}
	}

	@Override
	public final int nextIndex() {
		return this.cursor;
	}

	@Override
	public final Object previous() {
		if (!hasPrevious()) {
			throw new NoSuchElementException();
		} else {
			// Steps back first, so cursor 1 returns element 0.
			return get(--this.cursor);
		}
	}

	@Override
	public final int previousIndex() {
		return this.cursor - 1;
	}

	@Override
	public final void set(Object element) {
		throw new UnsupportedOperationException();
	}
}
