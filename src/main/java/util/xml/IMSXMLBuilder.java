package util.xml;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IMSXMLBuilder {

	private static final String DATASOURCE_SUFFIX = " - netPA";
	private static final String CURSO_DEFAULT = "Sem curso definido";
	private static final String INSTITUICAO_DEFAULT = "Disciplinas Transversais";
	
	/**
	 * Builds basic id element.
	 * 
	 * @param dom Document
	 * @param id Id to be set
	 * @param source Source to be set
	 * 
	 * @return Element to append to parent node
	 */
	private Element buildSourcedId(Document dom, String id, String source) {
		// The source child comes before id.
		Element elem = dom.createElement("sourcedid");
		
		// Every source and datasource value gets DATASOURCE_SUFFIX, so "Siges" becomes "Siges -
		// netPA". A null source becomes "null - netPA" through string concatenation.
		elem.appendChild(buildSimpleElement(dom, "source", source + DATASOURCE_SUFFIX));
		elem.appendChild(buildSimpleElement(dom, "id", id));
		
		return elem;
	}
	
	/**
	 * Convenience method to build a wrapper element
	 * with a value
	 * <eg>
	 * 	<wrapper>value</wrapper>
	 * </eg>
	 * 
	 * @param dom Document to work for
	 * @param name Name of the node
	 * @param value Value of the node
	 * @return Element to append to parent node
	 */
	private Element buildSimpleElement(Document dom, String name, String value) {
		// The element always gets exactly one text child holding the value.
		Element elem = dom.createElement(name);

		elem.appendChild(dom.createTextNode(value));
 
		return elem;
	}
	
	/**
	 * Basic enterprise element
	 * 
	 * @param dom Document ot work for
	 * @param datasource Datasource in the properties
	 * @return Element to append
	 */
	private Element buildEnterprise(Document dom, String datasource) {
		Element enterElem = dom.createElement("enterprise");
		Element propElem = dom.createElement("properties");

		enterElem.appendChild(propElem);
		propElem.appendChild(buildSimpleElement(dom, "datasource", datasource + DATASOURCE_SUFFIX));
		
		// SimpleDateFormat is not thread-safe, so a new one is made per call. The pattern has no
		// zone field, so the timestamp is in the JVM's default time zone with no offset.
		SimpleDateFormat imsDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		propElem.appendChild(buildSimpleElement(dom, "datetime", imsDateFormat.format(new Date())));

		return enterElem;
	}
	
	/**
	 * Builds a person elem.
	 * @param dom Document to append
	 * @param person Person to convert
	 * @return Element of person to append
	 */
	private Element buildPerson(Document dom, IMSPerson person) {
		Element personElem = dom.createElement("person");
		
		personElem.appendChild(buildSourcedId(dom, person.getId(), person.getDatasource()));
		
		personElem.appendChild(buildSimpleElement(dom, "userid", person.getId()));
		
		Element nameElem = dom.createElement("name");
		nameElem.appendChild(buildSimpleElement(dom, "fn", person.getFullName()));
		
		Element nElem = dom.createElement("n");
		nElem.appendChild(buildSimpleElement(dom, "family", person.getLastName()));
		nElem.appendChild(buildSimpleElement(dom, "given", person.getFirstName()));
		
		nameElem.appendChild(nElem);
		
		personElem.appendChild(nameElem);
		
		personElem.appendChild(buildSimpleElement(dom, "email", person.getEmail()));
		
		personElem.appendChild(buildSimpleElement(dom, "datasource", person.getDatasource() + DATASOURCE_SUFFIX));
		
		// The WEBCREDENTIAL extension is added only for a non-null, non-empty password. Otherwise
		// the person has no extension element.
		if (person.getPasswd() != null && !person.getPasswd().equals("")) {
			Element extElem = dom.createElement("extension");
			Element webCredElem = dom.createElement("WEBCREDENTIAL");
			webCredElem.appendChild(dom.createTextNode(person.getPasswd()));
			// Set as a plain attribute on an element created without a namespace.
			webCredElem.setAttribute("xmlns", "http://www.webct.com/IMS");
			extElem.appendChild(webCredElem);

			personElem.appendChild(extElem);
		}
		return personElem;
	}
	
	/**
	 * Builds Elem for relationship
	 * @param dom document to work for
	 * @param relation Relation to represent
	 * @return Element
	 */
	private Element buildRelationship(Document dom, IMSRelation relation) {
		Element relationElem = dom.createElement("relationship");
		
		// The relation attribute is always "1", whatever the relation.
		relationElem.setAttribute("relation", "1");
		
		relationElem.appendChild(buildSourcedId(dom, relation.getId(), relation.getSource()));
		
		// The label element is always emitted; it stays empty when the label is null or "".
		Element labelElem = dom.createElement("label");
		if (relation.getLabel() != null && relation.getLabel().length() > 0) {
			labelElem.appendChild(dom.createTextNode(relation.getLabel()));
		}
		relationElem.appendChild(labelElem);
		
		return relationElem;
	}
	
	/**
	 * Builds elem for group
	 * 
	 * @param dom Document to add
	 * @param group Group to convert
	 * @return Element containing mapped Group
	 */
	private Element buildGroup(Document dom, IMSGroup group) {
		Element groupElem = dom.createElement("group");
		
		groupElem.appendChild(buildSourcedId(dom, group.getId(), group.getDatasource()));
		
		Element gTypeElem = dom.createElement("grouptype");
		
		gTypeElem.appendChild(buildSimpleElement(dom, "scheme", "LEARNING_CONTEXT_V1"));
		Element tpValueElem = dom.createElement("typevalue");
		
		// A group type not listed here leaves typevalue with no level attribute.
		if (group.getType() == IMSGroup.GroupType.INSTITUICAO) tpValueElem.setAttribute("level", "50"); 
		else if (group.getType() == IMSGroup.GroupType.CURSO) tpValueElem.setAttribute("level", "80"); 
		else if (group.getType() == IMSGroup.GroupType.DISCIPLINA) tpValueElem.setAttribute("level", "90");
		//level = 50 => iNSTITUIÇÃO
		//level = 80 => CURSO
		//level = 90 => DISCIPLINA
		
		gTypeElem.appendChild(tpValueElem);
			
		groupElem.appendChild(gTypeElem);
		
		Element descriptionElem = dom.createElement("description");
		
		descriptionElem.appendChild(buildSimpleElement(dom, "short", group.getShortName()));
		descriptionElem.appendChild(buildSimpleElement(dom, "long", group.getLongName()));
		
		groupElem.appendChild(descriptionElem);
		
		if (group.getRelations() != null) {
			Iterator<IMSRelation> relIter = group.getRelations().iterator();
			
			while(relIter.hasNext()) {
				IMSRelation rel = relIter.next();
				
				// Empty relation ids are overwritten on the caller's IMSRelation objects, so the
				// change persists after this call. A CURSO gets INSTITUICAO_DEFAULT and a
				// DISCIPLINA gets CURSO_DEFAULT, the same ids getDefaultGroups uses. Those default
				// groups must be exported too for the reference to point at something. Other group
				// types keep the empty id.
				if (rel.getId() == null || rel.getId().length() <= 0) {
					if (group.getType() == IMSGroup.GroupType.CURSO) {
						rel.setId(IMSXMLBuilder.INSTITUICAO_DEFAULT);
					} else if (group.getType() == IMSGroup.GroupType.DISCIPLINA){
						rel.setId(IMSXMLBuilder.CURSO_DEFAULT);
					}
				} 
				
				groupElem.appendChild(buildRelationship(dom, rel));
			}
		}
		
		return groupElem;
	}
	
	/**
	 * Builds an Elem to roles
	 * @param dom Document to work for
	 * @param role Role to convert
	 * @return Element to append with roles
	 */
	private Element buildRole(Document dom, IMSRole role) {
		Element roleElem = dom.createElement("role");

		// A role type other than ALUNO or DOCENTE produces a role with no roletype attribute.
		if (role.getRoleType() == IMSRole.RoleType.ALUNO) {
			roleElem.setAttribute("roletype", "01");
		} else if (role.getRoleType() == IMSRole.RoleType.DOCENTE) {
			//roletype = 01 Aluno, 02 Docente
			roleElem.setAttribute("roletype", "02");
		}

		roleElem.appendChild(buildSimpleElement(dom, "status", role.getStatus()));
		roleElem.appendChild(buildSimpleElement(dom, "userid", role.getUserid()));
		roleElem.appendChild(buildSimpleElement(dom, "datasource", role.getDatasource() + DATASOURCE_SUFFIX));
		
		return roleElem;
	}
	
	/**
	 * Builds the elem for a member
	 * @param dom Document to work for
	 * @param member Member to represent
	 * @return Element to append with member info
	 */
	private Element buildMember(Document dom, IMSMember member) {
		Element memberElem = dom.createElement("member");

		memberElem.appendChild(buildSourcedId(dom, member.getId(), member.getDatasource()));
		// idtype is 2 for a group and 1 for a person, and is omitted for any other type. It always
		// follows sourcedid.
		if (member.getIdType() == IMSMember.IdType.GROUP) {
			memberElem.appendChild(buildSimpleElement(dom, "idtype", "2"));
		} else if (member.getIdType() == IMSMember.IdType.PERSON) {
			memberElem.appendChild(buildSimpleElement(dom, "idtype", "1"));
		}

		// A null role list gives a member with only sourcedid and idtype.
		if (member.getRoles() != null) {
			Iterator<IMSRole> rolIter = member.getRoles().iterator();
			
			while(rolIter.hasNext()) {
				IMSRole role = rolIter.next();
				
				memberElem.appendChild(buildRole(dom, role));
			}
		}
		
		return memberElem;
	}
	
	/**
	 * Build membership
	 * @param dom Document to append
	 * @param membership Membership do convert
	 * @return Element to append
	 */
	private Element buildMembership(Document dom, IMSMembership membership) {
		Element membershipElem = dom.createElement("membership");
		
		membershipElem.appendChild(buildSourcedId(dom, membership.getId(), membership.getDatasource()));
		
		// A null member list gives a membership with only its sourcedid.
		if (membership.getMembers() != null) {
			Iterator<IMSMember> memIter = membership.getMembers().iterator();
			
			while(memIter.hasNext()) {
				IMSMember member = memIter.next();
				
				membershipElem.appendChild(buildMember(dom, member));
			}
		}
		
		return membershipElem;
	}
	
	/**
	 * This builds an IMS-XML for all groups
	 * @param dom Document which will provide all the elements
	 * @param dataSource Datasource to expose in elements
	 * @param groups List of groups to convert to xml elements
	 * @return Element with groups
	 */
	public Element buildAllGroups(Document dom, String dataSource, List<IMSGroup> groups) {
		// Each buildAll method returns a new enterprise root. A Document takes only one element
		// child, so each result needs its own Document. A null list yields an enterprise holding
		// only its properties.
		Element rootElem = buildEnterprise(dom, dataSource);
		
		if (groups != null) {
			Iterator<IMSGroup> gIter = groups.iterator();
			
			while(gIter.hasNext()) {
				IMSGroup grp = gIter.next();
				rootElem.appendChild(buildGroup(dom, grp));
			}
		}
		
		return rootElem;
	}
	
	/**
	 * Builds the elements to express all the persons
	 * @param dom Document to work for
	 * @param dataSource Datasource to be used
	 * @param persons List of persons to be converted
	 * @return Element with persons.
	 */
	public Element buildAllPersons(Document dom, String dataSource, List<IMSPerson> persons) {
		Element rootElem = buildEnterprise(dom, dataSource);
		
		if (persons != null) {
			Iterator<IMSPerson> pIter = persons.iterator();
			
			while(pIter.hasNext()) {
				IMSPerson prs = pIter.next();
				
				rootElem.appendChild(buildPerson(dom, prs));
			}
		}
		
		return rootElem;
	}
	
	/**
	 * Builds all the membership
	 * @param dom Document to combine for
	 * @param dataSource Datasource to expose in elements
	 * @param membership List of membership to convert
	 * @return Element to append to
	 */
	public Element buildAllMembership(Document dom, String dataSource, List<IMSMembership> membership) {
		Element rootElem = buildEnterprise(dom, dataSource);
		
		if (membership != null) {
			Iterator<IMSMembership> mIter = membership.iterator();
			
			while(mIter.hasNext()) {
				IMSMembership prs = mIter.next();
				
				rootElem.appendChild(buildMembership(dom, prs));
			}
		}
		
		return rootElem;
	}
	
	/**
	 * Gives the fallback institution and course groups that buildGroup points empty relation ids
	 * at. The course carries a relation to the institution's id, and the institution is listed
	 * first.
	 */
	public static ArrayList<IMSGroup> getDefaultGroups() {
		ArrayList<IMSGroup> arrDefault = new ArrayList<>();
		
		IMSGroup group = new IMSGroup();
		group.setDatasource("Siges");
		group.setId(INSTITUICAO_DEFAULT);
		group.setType(IMSGroup.GroupType.INSTITUICAO);
		group.setShortName(INSTITUICAO_DEFAULT);
		group.setLongName(INSTITUICAO_DEFAULT);
		
		IMSGroup group1 = new IMSGroup();
		group1.setDatasource("Siges");
		group1.setId(CURSO_DEFAULT);
		group1.setType(IMSGroup.GroupType.CURSO);
		group1.setShortName(CURSO_DEFAULT);
		group1.setLongName(CURSO_DEFAULT);
		
		
		// The relation id must equal the institution group's id above for the course to attach to
		// it.
		IMSRelation rel = new IMSRelation();
		rel.setId(INSTITUICAO_DEFAULT);
		rel.setLabel("Category");
		rel.setSource("Siges");
		
		ArrayList<IMSRelation> arrRel = new ArrayList<IMSRelation>();
		arrRel.add(rel);
		
		group1.setRelations(arrRel);
		
		arrDefault.add(group);
		arrDefault.add(group1);
		
		return arrDefault;		
	}
	
	public static void main(String[] args) {
		
		IMSPerson person = new IMSPerson();
		person.setDatasource("TESTE DS");
		person.setEmail("jdoe@teste.example");
		person.setFirstName("John");
		person.setLastName("Doe");
		person.setFullName("John Doe");
		person.setId("jdoe");
		person.setPasswd("shdlsgals");
		
		IMSPerson person2 = new IMSPerson();
		person2.setDatasource("TESTE DS");
		person2.setEmail("asilva@teste.example");
		person2.setFirstName("Antnio");
		person2.setLastName("Silva");
		person2.setFullName("Antnio Silva");
		person2.setId("asilva");
		person2.setPasswd("asduhaisd");
		
		List<IMSPerson> pList = new ArrayList<>();
		pList.add(person);
		pList.add(person2);
		
		IMSGroup g1 = new IMSGroup();
		g1.setDatasource("TESTE DS");
		g1.setId("IT");
		g1.setShortName("I Teste");
		g1.setLongName("Instituicao Teste");
		g1.setType(IMSGroup.GroupType.INSTITUICAO);
		
		IMSGroup g2 = new IMSGroup();
		g2.setDatasource("TESTE DS");
		g2.setId("cursoteste");
		g2.setShortName("cursoteste");
		g2.setLongName("curso de teste");
		g2.setType(IMSGroup.GroupType.CURSO);
		
		ArrayList<IMSRelation> rels = new ArrayList<>();
		IMSRelation rel1 = new IMSRelation();
		rel1.setId("IT");
		rel1.setSource("TESTE DS");
		rels.add(rel1);
		g2.setRelations(rels);
		
		IMSGroup g3 = new IMSGroup();
		g3.setDatasource("TESTE DS");
		g3.setId("turma1");
		g3.setShortName("turma 1");
		g3.setLongName("turma primeira");
		g3.setType(IMSGroup.GroupType.DISCIPLINA);
		
		ArrayList<IMSRelation> rels2 = new ArrayList<>();
		IMSRelation rel2 = new IMSRelation();
		rel2.setId("cursoteste");
		rel2.setSource("TESTE DS");
		rels2.add(rel2);
		g3.setRelations(rels2);
		
		IMSGroup g4 = new IMSGroup();
		g4.setDatasource("TESTE DS");
		g4.setId("turma1");
		g4.setShortName("turma 1");
		g4.setLongName("turma primeira");
		g4.setType(IMSGroup.GroupType.DISCIPLINA);
		
		ArrayList<IMSRelation> rels3 = new ArrayList<>();
		IMSRelation rel3 = new IMSRelation();
		rel3.setId("cursoteste");
		rel3.setSource("TESTE DS");
		rels3.add(rel3);
		g4.setRelations(rels3);
		
		ArrayList<IMSGroup> gList = new ArrayList<>();
		
		gList.add(g1);
		gList.add(g2);
		gList.add(g3);
		gList.add(g4);
		
		IMSMembership mem1 = new IMSMembership();
		mem1.setDatasource("TESTE DS");
		mem1.setId("turma1");
		
		ArrayList<IMSMember> mems = new ArrayList<>();
		IMSMember member1 = new IMSMember();
		member1.setId("jdoe");
		member1.setDatasource("TESTE DS");
		member1.setIdType(IMSMember.IdType.PERSON);
		
		ArrayList<IMSRole> roles = new ArrayList<>();
		IMSRole role = new IMSRole();
		role.setDatasource("TESTE DS");
		role.setStatus("1");
		role.setUserid("jdoe");
		role.setRoleType(IMSRole.RoleType.ALUNO);
		
		roles.add(role);
		
		member1.setRoles(roles);
		
		mems.add(member1);
		
		mem1.setMembers(mems);
		
		ArrayList<IMSMembership> mList = new ArrayList<>();
		mList.add(mem1);
		
		IMSXMLBuilder xml = new IMSXMLBuilder();
		try {
			Document dom = XMLUtil.getNewDocument();
			Element res = xml.buildAllPersons(dom, "TESTE DS", pList);
			// The returned root is not in the document until it is appended here.
			dom.appendChild(res);
			System.out.println(XMLUtil.toString(dom));
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
