/*
 * Orders Chapter objects by title with the default-locale Collator at PRIMARY strength, so titles
 * that differ only in letter case or accents compare equal.
 */
package comparators;

import br.com.peldafen.bibliasagrada.mulher_ntlh.model.Chapter;

import java.text.Collator;
import java.util.Comparator;

public class TitleComparator implements Comparator<Chapter> {
    private Collator collator = Collator.getInstance();

    @Override
    public int compare(Chapter item1, Chapter item2) {
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(item1.getTitle(), item2.getTitle());
    }
}
