/*
 * Orders Book objects by name with the default-locale Collator at PRIMARY strength, so names that
 * differ only in case or accents compare equal.
 */
package comparators;

import br.com.peldafen.bibliasagrada.mulher_ntlh.model.Book;

import java.text.Collator;
import java.util.Comparator;

public class NameComparator implements Comparator<Book> {
    private Collator collator = Collator.getInstance();

    @Override
    public int compare(Book item1, Book item2) {
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(item1.getName(), item2.getName());
    }
}
