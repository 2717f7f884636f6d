package TalbeLor;

/**
 * Yields one permutation per repeat index, up to the largest maximum repeat of its repeat
 * elements.
 */
class LimitedRepeatSet extends WeightedGroup implements RepeatAware, Permutation
{
	private int maxRepeat = 0;
	private int currentIndex = 0;
	private boolean hasRepeatMarker;
	
	public LimitedRepeatSet(boolean descending, String name,
			ExpressionNode parent, int[] weights, int[] hitWeights)
	{
		super(name, parent, descending, weights, hitWeights);
	}
	
	@Override
	public void addElement(PatternElement element)
	{
		// maxRepeat keeps the largest maximum of any added repeat element and stays 0 when there
		// is none.
		super.addElement(element);
		if (element instanceof RepeatElement)
		{
			this.hasRepeatMarker = true;
			int elementMax = ((RepeatElement)element).getMaxRepeat();
			if (this.maxRepeat < elementMax)
			{
				this.maxRepeat = elementMax;
			}
		}
	}
	
	@Override
	public void replaceChild(QueryNode old, QueryNode c)
	{
		super.replaceChild(old, c);
		// A replacement can set the repeating flag but never clear it.
		this.hasRepeatMarker = this.hasRepeatMarker || c instanceof RepeatElement;
	}
	
	@Override
	public boolean isRepeating()
	{
		return hasRepeatMarker;
	}

	@Override
	public boolean isComplete()
	{
		// this composite never reports itself as complete
		return false;
	}

	@Override
	public Permutation next(boolean fromRandom)
	{
		// A non-repeating set yields itself once, on a random start, and null afterwards.
		if (!isRepeating())
		{
			return (fromRandom ? this : null);
		}
		
		if (fromRandom)
		{
			// start fresh
			this.currentIndex = 0;
		}
		
		if (this.currentIndex >= this.maxRepeat)
		{
			// this happens after reaching maxRepeat
			return null;
		}
		
		// with at most one repeat there's no need to copy.
		boolean addGenerator = this.maxRepeat > 1;
		
		LimitedRepeatSet generator = addGenerator ? WeightedGroup.create(isDescending(), getName(), getParent(), getWeights(), getHitWeights()) : this;
		while (true)
		{
			LimitedRepeatSet result = generator;
			if (addGenerator)
			{
				result.clear();
			}
			
			for (PatternElement element : this)
			{
				PatternElement produced = element;
				
				// repeating elements yield their element for the current index
				if (element instanceof RepeatElement)
				{
					RepeatElement repeat = (RepeatElement)element;
					produced = repeat.atIndex(this.currentIndex);
					// the repeat count has been reached;
					// null indicates the permutation is done
					if (repeat.isEnd())
					{
						// This index is exhausted. The loop advances and tries the next index.
						result = null;
						break;
					}
				}
				if (addGenerator)
				{
					result.addElement(produced);
				}
			}
			
			++currentIndex;
			
			// Returns once a permutation is built or the indices run out. In the second case the
			// result may be null.
			if (currentIndex >= this.maxRepeat || result != null)
			{
				return result;
			}
		}
	}

	@Override
	public void applyRepeatMarkers(RecordCountState recordCountState)
	{
		// Does nothing for a null state or a non-repeating set.
		if (recordCountState != null && isRepeating())
		{
			for (Permutation potentialValue : recordCountState.getPermutations())
			{
				// mark the state of every permutation that holds a finished repeat element
				for (PatternElement element : potentialValue)
				{
					if (element instanceof RepeatElement && ((RepeatElement)element).isEnd())
					{
						recordCountState.get(potentialValue).markComplete();
						break;
					}
				}
			}
		}
	}
}
