/*
 * Holds one status title with its structure maps, member ids and gid, and merges a collection of
 * titles into one JSON object with a shared gid, the space-joined title text and a flat array of
 * structure objects.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StatusTitle {
	public String          title;
	public List<Map<String, String>> structures;
	public List<Long>      memberList;
	public String          gid;

	public static JsonBuilder toJsonObj(Collection<StatusTitle> statusTitles)
	{
		// Null or empty input gives null; a non-empty collection whose titles are all blank still
		// gives an object, with empty text.
		if (statusTitles != null && !statusTitles.isEmpty())
		{
			JsonBuilder json = new JsonBuilder();
			String sharedGid = null;
			List<String> titlesBuilder = new ArrayList<String>();
			List<JsonBuilder> structureBuilder = new ArrayList<JsonBuilder>(
					statusTitles.size());

			for (StatusTitle title : statusTitles)
			{

				if (StringUtils.isNotBlank(title.title))
				{
					// The first non-blank gid among non-blank titles wins; e.g. gids "", "7", "9"
					// give "7".
					if (sharedGid == null && StringUtils.isNotBlank(title.gid))
					{
						sharedGid = title.gid;
					}
					
					titlesBuilder.add(title.title);
					// structures must be non-null for every non-blank title; each map becomes one
					// JSON object, in order.
					for (Map<String, String> titleStructure : title.structures)
					{
						JsonBuilder structJson = new JsonBuilder();
						for (Map.Entry<String, String> structEntry : titleStructure
								.entrySet())
						{
							structJson.append(structEntry.getKey(),
									structEntry.getValue());
						}
						structureBuilder.add(structJson.flip());
					}

				}
			}
			if(StringUtils.isNotBlank(sharedGid)){
				json.append("gid", sharedGid);
			}
			json.append("text",
					StringUtils.join(titlesBuilder.iterator(), ' '));
			json.appendJsonArr("structs", structureBuilder);
			return json.flip();
		}
		return null;
	}
}
