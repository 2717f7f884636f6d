/*
 * Represents an ordered group of child query nodes that is compared child by child. Each position
 * has a weight, and a second hit weight applies when either compared child is a hit. prepare pads
 * both weight arrays to one entry per child and prepares the children, and compareGroup depends on
 * that padding. evaluate and resolveAll build a new group through copy, which goes through create
 * and so always gives a LimitedRepeatSet, and fill it with each child's evaluated or resolved
 * node. Questions such as isInWhere are passed to the parent and answer false when there is none.
 */
package TalbeLor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WeightedGroup extends NodeList implements NodeGroup, QueryNode {

  /**
   * Used by copy, so a copy is a LimitedRepeatSet whatever subclass it came from.
   */
  public static LimitedRepeatSet create(boolean descending, String label, ExpressionNode parent, int[] weights, int[] hitWeights) {
    return new LimitedRepeatSet(descending, label, parent, weights, hitWeights);
  }

  /**
   * Shared by all instances; each construction passes the current value to the NodeList
   * constructor and then adds one.
   */
  private static int instanceCount = 0;
  private ExpressionNode parent;
  private boolean descending;
  private String name;
  private int[] weights;
  private int[] hitWeights;
  /**
   * Starts at -1 and changes only through setOrder.
   */
  private int order = -1;

  protected WeightedGroup(String name, ExpressionNode parent, boolean descending,
      int[] weights, int[] hitWeights) {
    super(instanceCount++);
    this.parent = parent;
    this.descending = descending;
    this.name = name;
    this.weights = weights;
    this.hitWeights = hitWeights;
  }

  protected WeightedGroup(String name, ExpressionNode parent) {
    this(name, parent, false, null, null);
  }

  protected WeightedGroup(String name, ExpressionNode parent, boolean descending) {
    this(name, parent, descending, null, null);
  }

  // Pads the weights to one per child; missing entries default to 1.
  private int[] resizeWeights(int[] weights) {
    // For example, weights {3} with three children become {3, 1, 1}; an array at least as long as
    // the child count is returned unchanged.
    if (weights == null || weights.length < size()) {
      int[] newWeights = new int[size()];
      int i = 0;
      if (weights != null) {
        while (i < weights.length) {
          newWeights[i] = weights[i];
          i++;
        }
      }
      while (i < newWeights.length) {
        newWeights[i] = 1;
        i++;
      }
      return newWeights;
    }
    return weights;
  }

  protected boolean isDescending() {
    return descending;
  }

  protected int[] getWeights() {
    return weights;
  }

  protected int[] getHitWeights() {
    return hitWeights;
  }

  @Override
	public void setDescending(boolean b) {
    descending = b;
  }

  @Override
	public boolean containsObject(Object o) {
    // A null object is never contained; otherwise the answer is true as soon as any child reports
    // containing it.
    if (o == null)
      return false;
    Iterator<QueryNode> iter = getChildren().iterator();
    while (iter.hasNext()) {
      ExpressionNode n = iter.next();
      if (n.containsObject(o))
        return true;
    }
    return false;
  }

  @Override
	public boolean containsAny(List<Object> c) {
    if (c == null)
      return false;
    Iterator iter = c.iterator();
    while (iter.hasNext()) {
      if (containsObject(iter.next()))
        return true;
    }
    return false;
  }

	public NodeGroup copy(boolean b) {
    // The copy keeps the name and the weight arrays but has no parent.
    return create(b, name, null, weights, hitWeights);
  }

  @Override
public ExpressionNode getParent() {
    return parent;
  }

  @Override
	public void replaceChild(QueryNode left, QueryNode right) {
    // A null left appends right; otherwise right takes left's index, found by identity. Nothing
    // changes if left is not a child.
    if (left == null) {
      add(right);
    } else {
      int i = 0;
      Iterator iter = iterator();
      while (iter.hasNext()) {
        Object o = iter.next();
        if (o == left) {
          remove(left);
          add(i, right);
          break;
        }
        i++;
      }
    }
  }

  @Override
	public boolean isConstant() {
    // An empty group counts as constant.
    Iterator iter = iterator();
    while (iter.hasNext()) {
      ExpressionNode n = (ExpressionNode) iter.next();
      if (!n.isConstant())
        return false;
    }
    return true;
  }

  @Override
	public boolean isLiteral() {
    return false;
  }

  @Override
	public boolean isColumn() {
    return false;
  }

  @Override
	public boolean isParameter() {
    return false;
  }

  @Override
	public boolean isFunction() {
    return false;
  }

  @Override
	public boolean isInSelect() {
    return getParent() != null && getParent().isInSelect();
  }

  @Override
	public boolean isInWhere() {
    return getParent() != null && getParent().isInWhere();
  }

  @Override
	public boolean isInGroupBy() {
    return getParent() != null && getParent().isInGroupBy();
  }

  @Override
	public boolean isInOrderBy() {
    return getParent() != null && getParent().isInOrderBy();
  }

  @Override
	public void validate(Validator validator) {
  }

  @Override
	public void prepare(EvaluationContext s) throws Exception {
    // Padding happens here because compareGroup reads both arrays by child position.
    weights = resizeWeights(weights);
    hitWeights = resizeWeights(hitWeights);
    Iterator<Node> iter = iterator();
    while (iter.hasNext()) {
      QueryNode n = (QueryNode) iter.next();
      n.prepare(s);
    }
  }

  @Override
	public Node evaluate(Row row) throws Exception {
    // The copy keeps this group's direction, and each child is evaluated against the row and added
    // in order.
    NodeGroup group = copy(descending);
    Iterator<Node> iter = iterator();
    while (iter.hasNext()) {
      Node n = iter.next();
      group.addNode(((QueryNode) n).evaluate(row));
    }
    return group;
  }

  @Override
	public Node resolve(Row row) throws Exception {
    // Returns the group itself; resolveAll is the method that resolves each child into a copy.
    return this;
  }

  public Node resolveAll(Row row) throws Exception {
    // Unlike evaluate, this copy is always built ascending.
    NodeGroup group = copy(false);
    Iterator<Node> iter = iterator();
    while (iter.hasNext()) {
      Node n = iter.next();
      group.addNode(((QueryNode) n).resolve(row));
    }
    return group;
  }

  @Override
	public void setValue(Object value) {
  }

  @Override
	public boolean isHit() {
    // True only if every child is a hit, so an empty group counts as a hit.
    Iterator<Node> iter = iterator();
    while (iter.hasNext()) {
      Node n = iter.next();
      if (!n.isHit())
        return false;
    }
    return true;
  }

  protected int compareHash(Node n) {
    return hashCode() - n.hashCode();
  }

  @Override
	public int compare(Node n, EvaluationContext s) {
    int result;
    // A null argument sorts after this group. Unless the context ignores identity, different hash
    // codes decide first; only equal hashes lead to the child-by-child comparison, which casts n
    // to NodeGroup and needs it to have at least as many children.
    if (n == null) {
      return Integer.MAX_VALUE;
    }
    if (this == n) {
      return 0;
    }
    if (!s.ignoresIdentity()) {
      result = compareHash(n);
      if (result != 0) {
        return result;
      }
    }
    NodeGroup g = (NodeGroup) n;
    for (int i = 0; i < size(); i++) {
      result = ((Node) get(i)).compare(g.getNode(i), s);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  @Override
	public int compareGroup(NodeGroup g, EvaluationContext s) {
    int result;
    if (g == null) {
      return Integer.MAX_VALUE;
    }
    if (this == g) {
      return 0;
    }
    // The first child that differs decides. Its result is scaled by weights[i] and, if either
    // child is a hit, also by hitWeights[i]; for example, a child result of -1 with weight 2 and
    // hit weight 5 gives -10.
    for (int i = 0; i < size(); i++) {
      Node n1 = (Node) get(i);
      Node n2 = g.getNode(i);
      result = n1.compare(n2, s);
      if (result != 0) {
        result *= weights[i];
        if ((n2.isHit() || n1.isHit())) {
          result *= hitWeights[i];
        }
        return result;
      }
    }
    // When every child ties, a descending group reports equality and an ascending one orders by
    // the difference of getSequence.
    if (descending) {
      return 0;
    } else {
      return getSequence() - g.getSequence();
    }
  }

  @Override
	public int getNodeType() {
    return NodeTypes.GROUP.type.getId();
  }

  @Override
	public int getPrecedence() {
    return -99;
  }

  @Override
	public List<QueryNode> getChildren() {
    ArrayList<QueryNode> n = new ArrayList<QueryNode>();
    Iterator<Node> iter = iterator();
    while (iter.hasNext()) {
      Node o = iter.next();
      n.add((QueryNode) o);
    }
    return n;
  }

  @Override
	public String getAlias() {
    return null;
  }

  @Override
	public String getDescription() {
    return null;
  }

  @Override
	public int getOrder() {
    return order;
  }

  @Override
	public void setOrder(int i) {
    order = i;
  }

  @Override
	public void setWeight(int newWeight) {
  }

  @Override
	public int getLimit() {
    return Integer.MAX_VALUE;
  }

  @Override
	public NodeInfo getInfo(int nodeMask, int maxChildren) {
    // A maxChildren within range returns that child's info, passing 0 as maxChildren; otherwise
    // group info is built, with an empty description when there is none.
    if (maxChildren >= 0 && maxChildren < size()) {
      return ((QueryNode) get(maxChildren)).getInfo(nodeMask, 0);
    }
    String desc = getDescription();
    if (desc == null) {
      desc = "";
    }
    return new BasicNodeInfo(nodeMask, "", "", desc, desc, getName(), getAlias(), 2000, 0,
        size(), 0, 0, false, false, false, true, true, false, false, null, null, null);
  }

  @Override
	public String getName() {
    return name;
  }

  @Override
  public ExpressionNode[] getLeaves() {
    // Collects each child's leaves, in child order, into one flat array.
    List<ExpressionNode> names = new ArrayList<ExpressionNode>();
    int count = 0;
    ExpressionNode[] children;

    Iterator<QueryNode> i = getChildren().iterator(); // leaves

    while (i.hasNext()) {
      ExpressionNode n = i.next();
      children = n.getLeaves();
      for (ExpressionNode leaf : children) {
        names.add(leaf);
      }
      count += children.length;
    }
    return names.toArray(new ExpressionNode[count]);
  }

  @Override
	public boolean matches(ExpressionNode n, EvaluationContext s) throws Exception {
    // Names must match, ignoring case, before NodeMatcher compares the children.
    if (!Utils.equalsIgnoreCase(getName(), n.getName())) {
      return false;
    }
    return NodeMatcher.matchChildren(this, n, s);
  }

  @Override
	public Node getSource() {
    return null;
  }

  @Override
	public boolean isDistinct() {
    return false;
  }

  @Override
	public boolean isNegated() {
    return false;
  }

  /**
   * Replaces both arrays as given; if prepare runs later, it pads them again.
   */
  public void setWeights(int[] weights, int[] hitWeights) {
    this.weights = weights;
    this.hitWeights = hitWeights;
  }

	public void validateTree(Validator validator) {
  }

  @Override
  public void initialize() throws Exception {
  }
}
