/*
 * Orders two records by asking each comparator in turn and returning the first non-zero answer, so
 * later comparators only break ties that earlier ones left.
 */
package devTools;

import com.biz.dataManagement.RecordItem;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ComparatorChain implements Comparator<RecordItem>
{
	private List<Comparator<RecordItem>> comparators;

	@SafeVarargs
	public ComparatorChain(Comparator<RecordItem>... comparatorChain)
	{
		this.comparators = Arrays.asList(comparatorChain);
	}

	@Override
	public int compare(RecordItem customer1, RecordItem customer2)
	{
		for (Comparator<RecordItem> comparator : comparators)
		{
			int result = comparator.compare(customer1, customer2);
			if (result != 0)
				return result;
		}
		// Reached when every comparator ties, or when the chain was built with no comparators at
		// all.
		return 0;
	}
}
